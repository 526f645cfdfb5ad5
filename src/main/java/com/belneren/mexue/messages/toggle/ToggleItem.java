/*
 * Holds the state and icons of one toggle entry: whether it is checked or expanded, and the
 * drawables for its normal and selected looks. An item can be made through the nested Builder,
 * whose values build copies into it, and can then be changed through its setters. Builder fields
 * left unset give false or null.
 */
package com.belneren.mexue.messages.toggle;

import android.graphics.drawable.Drawable;

public class ToggleItem {

    private boolean checked;

    private boolean expanded;

    private Drawable normalIcon;

    private Drawable selectedIcon;

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public Drawable getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(Drawable normalIcon) {
        this.normalIcon = normalIcon;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(Drawable selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    /**
     * Copies each builder field, so reassigning builder fields afterwards does not change this
     * item.
     */
    public ToggleItem(Builder builder) {
        checked = builder.checked;
        expanded = builder.expanded;
        normalIcon = builder.normalIcon;
        selectedIcon = builder.selectedIcon;
    }

    /**
     * Each setter returns the builder so calls chain; e.g. new Builder().setChecked(true).build()
     * gives a checked, collapsed item with no icons.
     */
    public static final class Builder {
        private boolean checked;
        private boolean expanded;
        private Drawable normalIcon;
        private Drawable selectedIcon;

        public Builder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public Builder setExpanded(boolean expanded) {
            this.expanded = expanded;
            return this;
        }

        public Builder setNormalIcon(Drawable normalIcon) {
            this.normalIcon = normalIcon;
            return this;
        }

        public Builder setSelectedIcon(Drawable selectedIcon) {
            this.selectedIcon = selectedIcon;
            return this;
        }

        public ToggleItem build() {
            return new ToggleItem(this);
        }
    }
}
