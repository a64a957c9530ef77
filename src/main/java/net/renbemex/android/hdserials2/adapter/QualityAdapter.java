/*
 * Turns a VideoInfo's streams, grouped by format, into a flat list of header and stream rows for a
 * quality picker. Headers carry a null stream and are reported as disabled, so only stream rows
 * can be picked; getItem returns the VideoStream, or null for a header. HLS stream labels come
 * from reserved sort orders, size or number, and non-200 HTTP statuses are marked as errors. Other
 * formats show the bare sort order.
 */
package net.renbemex.android.hdserials2.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.renbemex.android.hdserials2.Application;
import net.renbemex.android.hdserials2.R;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoStream;
import net.cyratro.android.videoapputilites.extractor.model.video.VideoInfo;

public final class QualityAdapter extends BaseAdapter {

	/**
	 * Public, so the host can set the colour of struck-through error text before rows are bound.
	 */
	public int errorColor = Color.RED;

	private VideoInfo videoInfo;

	private ArrayList<QualityItem> items;

	private LayoutInflater inflater;

	private Context context;

	private boolean showHeaders = false;

	private String streamErrorTemplate;

	public QualityAdapter(Context context, VideoInfo videoInfo, boolean showHeaders) {
		this.context = context;
		this.showHeaders = showHeaders;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		buildItems(videoInfo);
		streamErrorTemplate = this.context.getResources().getString(R.string.stream_error_tpl);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public final boolean isEnabled(int position) {
		// Header rows hold a null quality, so this returns false for them and the list does not
		// let them be clicked.
		return items.get(position).quality != null;
	}

	@Override
	public final Object getItem(int i) {
		return items.get(i).quality;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.choose_quality_list_item, viewgroup, false);
			// On a dark theme before API 14, row text is forced to black. This is done only at
			// inflation, because it holds for the view's whole life.
			if (! Application.getInstance().isLightTheme() && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				((TextView) view.findViewById(R.id.text)).setTextColor(Color.BLACK);
				((TextView) view.findViewById(R.id.header)).setTextColor(Color.BLACK);
			}
		}
		QualityItem item = items.get(i);
		TextView text;
		TextView header;
		String label = null;
		boolean isError = false;
		// Only HLS stream rows get the reserved-order, resolution and HTTP error handling. Other
		// streams fall to the plain sort-order branch, and headers fall to the upper-cased format
		// name.
		boolean withResolution = item.quality != null && VideoStream.Format.HLS == item.format;
		if (withResolution) {
			VideoStream quality = item.quality;
			Resources resources = context.getResources();
			// reserved sort orders mark the auto, auto DASH and restored HD streams
			if (99999 == quality.sortOrder) {
				label = resources.getString(R.string.quality_auto);
			} else if (99990 == quality.sortOrder) {
				label = resources.getString(R.string.quality_auto) + " DASH";
			} else if (99998 == quality.sortOrder) {
				label = resources.getString(R.string.quality_restored_hd);
			} else {
				// With both width and playlist set, the label is width, " x " and sortOrder, so
				// width 1280 and sortOrder 720 give "1280 x 720"; otherwise it is just "720".
				if (quality.width != null && quality.playlist != null) {
					label = quality.width + " x " + quality.sortOrder;
				} else {
					label = String.valueOf(quality.sortOrder);
				}
			}
			// Any status other than 200 flags an error. The auto stream is struck through but
			// keeps its plain label, while other streams are formatted through stream_error_tpl
			// with the label and the status, for example "720" and 404.
			if (item.quality.httpStatus != 200) {
				isError = true;
				if (99999 != item.quality.sortOrder) {
					label = String.format(streamErrorTemplate, label, item.quality.httpStatus);
				}
			}
		} else if (item.quality != null) {
			label = String.valueOf(item.quality.sortOrder);
		} else {
			label = String.valueOf(item.format.toString().toUpperCase());
		}
		text = (TextView) view.findViewById(R.id.text);
		header = (TextView) view.findViewById(R.id.header);
		// Header rows show only the header view and stream rows only the text view; both views are
		// toggled on every bind because one recycled row can serve either kind.
		if (item.quality == null) {
			header.setVisibility(View.VISIBLE);
			text.setVisibility(View.GONE);
			header.setText(label);
		} else {
			header.setVisibility(View.GONE);
			text.setVisibility(View.VISIBLE);
			text.setText(label);
			// Errors are struck through in errorColor; other rows get the header's plain colour, so
			// a recycled error row does not carry them.
			if (isError) {
				text.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				text.setTextColor(errorColor);
			} else {
				text.setPaintFlags(text.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				text.setTextColor(header.getTextColors());
			}
		}
		return view;
	}

	// one header row per format, followed by that format's streams
	private void buildItems(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
		items = new ArrayList<>();
		for (VideoStream.Format format : videoInfo.videosByFormat.keySet()) {
			List<VideoStream> videos = videoInfo.videosByFormat.get(format);
			if (videos == null || videos.size() <= 0) {
				continue;
			}
			QualityItem header = new QualityItem(format, format.toString(), null);
			items.add(header);
			for (VideoStream quality : videos) {
				QualityItem item = new QualityItem(quality.format, format.toString(), quality);
				items.add(item);
			}
		}
		notifyDataSetChanged();
	}
}
