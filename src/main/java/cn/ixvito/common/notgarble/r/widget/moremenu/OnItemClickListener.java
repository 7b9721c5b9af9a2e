package cn.ixvito.common.notgarble.r.widget.moremenu;

/** Told the index of the tapped item of a MenuItemView (as its Context, see MenuItemView). */
public interface OnItemClickListener {
	/**
	 * Which is the item's index among the menu's children, counted from 0.
	 */
	void onclick(int which);
}
