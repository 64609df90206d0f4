/*
 * Binds a list of scheduleData to session cards in a RecyclerView. Each card shows the session
 * name, its yoga count and a session duration computed from YDuration, IntervalTime, totalYoga,
 * YogaSets and SessionSets. The card, the start icon and the schedule button each launch an
 * activity (Session_details, AutoStart or Schedule) and pass the row's fields as string extras.
 * The Context given to the constructor supplies resources, preferences and every activity launch,
 * and each launch sets FLAG_ACTIVITY_NEW_TASK.
 */
package com.zenlalix.yoga4me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.ViewHolder> {
    private List<scheduleData> stList;
    Context c;
    SharedPreferences sp;
    SharedPreferences.Editor editor;//editor of prefs


    /**
     * datas must be non-null because its size is logged here. The list is held by reference, not
     * copied.
     */
    public SessionAdapter(List<scheduleData> datas, Context cc) {
        this.stList = datas;
        c=cc;
        Log.d("sessionadapter:",c.toString()+"--"+datas.size());
        sp=PreferenceManager.getDefaultSharedPreferences(c);
        editor=sp.edit();

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public SessionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The preferences and editor are fetched again for every new holder, replacing those from
        // the constructor.
        sp=PreferenceManager.getDefaultSharedPreferences(c);
        editor=sp.edit();

        // attachToRoot is false because RecyclerView attaches the card itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.session_card, parent, false);

        // create ViewHolder

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }



    /**
     * Returning the position makes every row its own view type, so a holder created for one
     * position is only ever rebound to that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {

            // These visibilities are set on every bind: edit and delete stay hidden and the
            // schedule button is shown again, even after a tap hid it.
            holder.imgEdit.setVisibility(View.GONE);
            holder.imgDelete.setVisibility(View.GONE);
            holder.imgDelete.setVisibility(View.GONE);
            holder.imgSchedule.setVisibility(View.VISIBLE);

            // mutate gives this icon its own drawable state, so the maroon tint does not spread to
            // other views that share the same drawable.
            Drawable d2 = holder.imgStart.getDrawable();
            if (d2 != null) {

                d2.mutate();
                d2.setColorFilter(c.getResources().getColor(R.color.maroon), PorterDuff.Mode.SRC_ATOP);
            }


                                // Pads the seconds part to two digits, so 5 becomes "05".
                                String pattern = "%1$02d";

            holder.txtSession.setText(stList.get(position).SessionNames);
            Log.d("ispredefine", String.valueOf(stList.get(position).IsPredefine));
            // Only scheduled sessions get the "View Schedule" label. Unscheduled rows keep the
            // layout's default text, and the schedule tap checks this label to choose
            // editSchedule.
            if (stList.get(position).isSchedule) {
                holder.imgSchedule.setText("View Schedule");
                holder.imgSchedule.setTextColor(c.getResources().getColor(R.color.maroon));
                holder.imgSchedule.setBackground(c.getResources().getDrawable(R.drawable.border));
            }
            Log.d("sessionadapter:", c.toString() + "--" + stList.get(0).getSessionID());


            final int TotalExcersie = stList.get(position).totalYoga;
            final int sSet = stList.get(position).SessionSets;
            final int ySet = stList.get(position).YogaSets;
            String str = stList.get(position).YDuration;

            // The last character of YDuration is the unit and the rest must parse as an integer:
            // "30s" gives 30 seconds, "2m" 2 minutes. An empty string throws here, and the catch
            // below skips the rest of the binding.
            String duration = str.substring(str.length() - 1);
            String time = str.substring(0, str.length() - 1);

            Log.d("YDuration", "str: " + str + " duration: " + duration + " time: " + time);

            final int total = stList.get(position).totalYoga;
            String str1 = stList.get(position).IntervalTime;
            Log.d("YDuration", "inter str: " + str1);
            // The last character of IntervalTime is dropped and the remaining number is added to
            // the seconds total with no unit conversion.
            String inter = str1.substring(0, str1.length() - 1);


            Log.d("YDuration", "inter: " + str1.substring(0, stList.get(position).IntervalTime.length() - 1));

            int v1 = 0, v2 = 0;
            v1 = Integer.parseInt(time);
            // Any unit character other than "s" is treated as minutes, so "2m" gives v1 = 120.
            if (!duration.equals("s")) v1 = v1 * 60;


            if (Integer.parseInt(inter) == 0) {
                v2 = 0;
            } else {
                v2 = Integer.parseInt(inter);
            }


            Log.d("YDuration", "v1: " + v1 + " v2: " + v2 + " yset: " + ySet + " sset: " + sSet);
            int m = 0, s = 0;
            int Ttime = 0;
            // Every branch works out to ((v1 × n) + (n − 1) × v2) × sSet, where n = totalYoga ×
            // ySet. Interval gaps fall only between the yogas inside one set, not between session
            // sets. For example, v1 = 30, totalYoga = 5, ySet = 2, v2 = 10 and sSet = 3 give n =
            // 10, then (300 + 90) × 3 = 1170 seconds, shown as "19:30".
            if (sSet == 1 && ySet == 1) {
                Ttime = (v1 * TotalExcersie) + ((TotalExcersie - 1) * v2);

            } else if (sSet != 1 && ySet != 1) {
                Ttime = (((v1 * (TotalExcersie * ySet)) + (((TotalExcersie * ySet) - 1) * v2))) * sSet;

            } else if (sSet != 1) {
                if (ySet == 1) {
                    Ttime = (((v1 * TotalExcersie) + ((TotalExcersie - 1) * v2))) * sSet;
                } else {
                    Ttime = (((v1 * (TotalExcersie * ySet)) + (((TotalExcersie * ySet) - 1) * v2))) * sSet;
                }

            } else if (ySet != 1) {
                if (sSet == 1) {

                    Ttime = (v1 * (TotalExcersie * ySet)) + (((TotalExcersie * ySet) - 1) * v2);
                } else {
                    Ttime = (((v1 * (TotalExcersie * ySet)) + (((TotalExcersie * ySet) - 1) * v2))) * sSet;
                }
            }
            m = Ttime / 60;
            s = Ttime % 60;
            holder.txtPre.setText("Session Duration " + String.valueOf(m) + ":" + String.format(pattern, s));

            holder.txtTotal.setText(String.valueOf(stList.get(position).totalYoga) + " Yogas");


            // The click handlers capture position at bind time. That is safe here because each
            // holder only ever serves one position.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Log.d("ysets", String.valueOf(stList.get(position).YogaSets + " " + String.valueOf(stList.get(position).SessionSets)));
                        Intent i = new Intent(c, Session_details.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Log.d("SID", String.valueOf(stList.get(position).SessionID) + " ytime:" + stList.get(position).YDuration);
                        i.putExtra("SID", String.valueOf(stList.get(position).SessionID));
                        i.putExtra("SName", stList.get(position).SessionNames);
                        i.putExtra("YDuration", stList.get(position).YDuration);
                        i.putExtra("ITime", stList.get(position).IntervalTime);
                        i.putExtra("ySets", String.valueOf(stList.get(position).YogaSets));
                        i.putExtra("sSets", String.valueOf(stList.get(position).SessionSets));
                        // total is the row's totalYoga, captured as a final local for use in the
                        // listener.
                        i.putExtra("tyoga", String.valueOf(total));
                        i.putExtra("isPre", String.valueOf(stList.get(position).IsPredefine));
                        i.putExtra("catid", String.valueOf(stList.get(position).CatID));

                        c.startActivity(i);
                    } catch (Exception e) {
                        Log.d("cardview", e.getMessage());
                        e.printStackTrace();
                    }
                }
            });

            holder.imgStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(c, AutoStart.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("sessionID", String.valueOf(stList.get(position).SessionID));
                    i.putExtra("totalyoga", String.valueOf(stList.get(position).totalYoga));
                    i.putExtra("duration", String.valueOf(stList.get(position).YDuration));
                    i.putExtra("interval", String.valueOf(stList.get(position).IntervalTime));
                    i.putExtra("yset", String.valueOf(stList.get(position).YogaSets));
                    i.putExtra("sset", String.valueOf(stList.get(position).SessionSets));
                    c.startActivity(i);
                }
            });

            holder.imgSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(c, Schedule.class);
                    i.putExtra("catid", String.valueOf(stList.get(position).CatID));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // editSchedule is "1" when the row already has a schedule, since only those
                    // rows carry this label, and "0" otherwise.
                    if (holder.imgSchedule.getText().toString().equalsIgnoreCase("View Schedule")) {
                        i.putExtra("editSchedule", "1");
                    } else {
                        i.putExtra("editSchedule", "0");
                    }
                    // The button is hidden once tapped; binding the row again shows it.
                    holder.imgSchedule.setVisibility(View.GONE);
                    i.putExtra("sessionID", String.valueOf(stList.get(position).SessionID));
                    i.putExtra("sessionName", stList.get(position).SessionNames);
                    c.startActivity(i);
                }
            });
        }
        catch(Exception e) {
        Log.d("cardview", e.getMessage());
        e.printStackTrace();

}
    }

    @Override
    public int getItemCount() {
        // One card per list element. An empty list shows no cards.
        return stList.size();
    }

    // inner class to hold a reference to each item of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder  {

        TextView txtSession,txtPre,txtTotal;
        ImageView imgEdit, imgDelete,imgStart;
        Button imgSchedule;
        CardView cardView;


        /**
         * All child views are looked up once per holder and reused on every bind. The start icon
         * is found under R.id.imgStrat.
         */
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);


            txtSession = (TextView) itemLayoutView.findViewById(R.id.txtSession);
            txtPre = (TextView) itemLayoutView.findViewById(R.id.txtPre);
            cardView = (CardView) itemLayoutView.findViewById(R.id.sessioncard);
            txtTotal=(TextView)itemLayoutView.findViewById(R.id.txtTotal);
            imgEdit=(ImageView)itemLayoutView.findViewById(R.id.imgEdit);
            imgDelete=(ImageView)itemLayoutView.findViewById(R.id.imgDelete);
            imgStart=(ImageView)itemLayoutView.findViewById(R.id.imgStrat);
            imgSchedule=(Button) itemLayoutView.findViewById(R.id.imgSchedule);


        }

    }

}
