package com.valsavex.chauoisjdmva.entity;

/**
 * A light effect or frame: its small icon, the icon when selected, and the big picture applied.
 */
public class LightModel {
    private final int icon;
    private final int selectedIcon;
    private final int bigIcon;

    public LightModel(int icon, int selectedIcon, int bigIcon) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.bigIcon = bigIcon;
    }

    public int getIcon() { return icon; }
    public int getSelectedIcon() { return selectedIcon; }
    public int getBigIcon() { return bigIcon; }
}
