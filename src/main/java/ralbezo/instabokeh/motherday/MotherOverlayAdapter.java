/*
 * Feeds a grid with one ImageView per drawable resource id in the given array, and reuses a
 * recycled view when the grid hands one back.
 */
package ralbezo.instabokeh.motherday;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class MotherOverlayAdapter extends BaseAdapter {

	private Context mContext;
	private int[] overlays;

	public MotherOverlayAdapter(Context context, int[] overlays) {
		mContext = context;
		this.overlays = overlays;
	}

	@Override
	public int getCount() {
		return overlays.length;
	}

	@Override
	public Object getItem(int position) {
		return overlays[position];
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids are stable only while the array keeps its
		// order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every view this adapter makes is an ImageView.
		ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		imageView.setImageResource(overlays[position]);
		return imageView;
	}
}
