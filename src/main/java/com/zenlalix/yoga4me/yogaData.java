/*
 * Holder for one pose entry: two names, an image name, an id, a level and a selection flag. Each
 * is kept exactly as given, with a getter and a setter per field and no checks.
 */
package com.zenlalix.yoga4me;

import java.io.Serializable;

/**
 * Serializable, so instances can be written to a Bundle or Intent extra; any field added must also
 * be serializable.
 */
@SuppressWarnings("serial")
public class yogaData implements Serializable
{
    String yPosition;
    String ySPositionName;
    String ImageName;

    /**
     * Arguments are stored unchanged, nulls and any int included; no field is derived from
     * another.
     */
    public yogaData(String yPosition, String ySPositionName, String imageName, int yId, int yLevel, boolean isSelected)
    {
        this.yPosition = yPosition;
        this.ySPositionName = ySPositionName;
        ImageName = imageName;
        this.yId = yId;
        this.yLevel = yLevel;
        this.isSelected = isSelected;
    }

    /**
     * yId and yLevel are package-private, so code in this package can read or change them without
     * the accessors; isSelected below can only be reached through them.
     */
    int yId,yLevel;
    private boolean isSelected;

    /**
     * Leaves the strings null, the ints 0 and isSelected false until the setters run.
     */
    public yogaData()
    {

    }

    public String getyPosition()
    {
        return yPosition;
    }

    public void setyPosition(String yPosition)
    {
        this.yPosition = yPosition;
    }

    public int getyId() {
        return yId;
    }

    public void setyId(int yId) {
        this.yId = yId;
    }

    public int getyLevel() {
        return yLevel;
    }

    public void setyLevel(int yLevel) {
        this.yLevel = yLevel;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getySPositionName()
    {
        return ySPositionName;
    }

    public void setySPositionName(String ySPositionName)
    {
        this.ySPositionName = ySPositionName;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }
}
