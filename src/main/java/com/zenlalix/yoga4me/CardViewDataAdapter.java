/*
 * Binds a list of yoga poses to checkbox cards in a RecyclerView and keeps each card's checked
 * state on the pose object itself. The constructor stores the caller's list, not a copy, so
 * getYogaDataList hands back the same objects with their selection flags for the screen to read
 * once the user has ticked poses. Each card shows the pose names, a level label and an image
 * looked up by name.
 */
package com.zenlalix.yoga4me;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CardViewDataAdapter extends RecyclerView.Adapter<CardViewDataAdapter.ViewHolder> {
    private List<yogaData> stList;
    private List<yogaData> selectedlst;
    Context c;

    public CardViewDataAdapter(List<yogaData> yogas,Context con) {
        this.stList = yogas;
        c=con;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview, null);

        // create ViewHolder
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    // Return the size a.k.a the count of our Items in List
    @Override
    public int getItemCount() {
        return stList.size();
    }

    public List<yogaData> getYogaDataList() {
        return stList;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Pose name
        final int pos=position;
        viewHolder.label.setText(stList.get(position).getyPosition());

        // Pose secondary name
        viewHolder.dateTime.setText(stList.get(position).getySPositionName());
        String temp="All";
        // Levels 2, 3 and 4 map to Beginner, Intermediate and Expert; any other value, such as 1
        // or 0, shows "All".
        if(stList.get(position).getyLevel()==2)
            temp="Beginner";
        else if(stList.get(position).getyLevel()==3)
            temp="Intermediate";
        else if(stList.get(position).getyLevel()==4)
            temp="Expert";
        viewHolder.txtLevel.setText(temp);
        // The image is found by the pose's drawable name at run time, so that name has to match a
        // drawable resource in this package.
        viewHolder.img.setImageResource(c.getResources().getIdentifier(stList.get(position).getImageName(), "drawable", c.getPackageName()));
        viewHolder.chkSelected.setChecked(stList.get(position).isSelected());
        // The tag carries the bound pose to the click listener, because a recycled holder may
        // later show a different row.
        viewHolder.chkSelected.setTag(stList.get(position));

        viewHolder.chkSelected.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                yogaData contact = (yogaData) cb.getTag();

                // Whichever branch runs, the last line sets the tagged pose's flag to the
                // checkbox's new state, so a tick selects the pose and an untick clears it.
                if(stList.get(pos).isSelected()){
                    stList.get(pos).setSelected(false);
                    contact.setSelected(false);
                }
                else {
                    contact.setSelected(cb.isChecked());
                    stList.get(pos).setSelected(cb.isChecked());
                }

                contact.setSelected(cb.isChecked());
            }
        });

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        TextView dateTime;
        TextView txtLevel;
        // Pose image
        ImageView img;
        CardView cardView;
        public CheckBox chkSelected;
        public yogaData singlestudent;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            label = (TextView) itemLayoutView.findViewById(R.id.name);
            dateTime = (TextView) itemLayoutView.findViewById(R.id.type);
            txtLevel=(TextView)itemLayoutView.findViewById(R.id.txtLevel);
            img = (ImageView) itemLayoutView.findViewById(R.id.img);
            cardView=(CardView)itemLayoutView.findViewById(R.id.card_view);
            chkSelected = (CheckBox) itemLayoutView.findViewById(R.id.chkSelected);
            // The checkbox is made visible whatever the layout's default.
            chkSelected.setVisibility(View.VISIBLE);
            chkSelected = (CheckBox) itemLayoutView.findViewById(R.id.chkSelected);
        }
    }
}
