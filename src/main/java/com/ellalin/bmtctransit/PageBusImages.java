/*
 * Shows a bus picture for the type chosen in a spinner. onCreateView inflates the layout, fills
 * the spinner from the bus_type string array, and wires the find button. Its click handler maps
 * the selected position to the matching bus_type_no_space entry and looks up a drawable by that
 * name.
 */
package com.ellalin.bmtctransit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.Locale;

public class PageBusImages extends Fragment {

	public static final String TAG = PageBusImages.class.getSimpleName();
	
	Spinner mSprBusType;
	String[] mBusTypeName=null;
	String[] mBusTypeNoSpace=null;
	ViewPager mViewPager;
	private ImageView busImage;
	
	public static PageBusImages newInstance() {
		return new PageBusImages();
	}
	
	public PageBusImages() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.activity_bus_images, container, false);	

		// Both arrays are indexed by the same spinner position, so they must list the bus types in
		// the same order, and bus_type_no_space needs at least as many entries as bus_type.
		mBusTypeNoSpace = this.getResources().getStringArray(R.array.bus_type_no_space);
		mBusTypeName = this.getResources().getStringArray(R.array.bus_type);
		
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_spinner_dropdown_item, mBusTypeName);
        mSprBusType =  (Spinner)v.findViewById(R.id.spr_bus_names);
        mSprBusType.setAdapter(adapter);
	
		Button btnFind = (Button) v.findViewById(R.id.btnBus_find);
		busImage=(ImageView)v.findViewById(R.id.busImageView);
		
		btnFind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int selectedPosition = mSprBusType.getSelectedItemPosition();
				String type=mBusTypeNoSpace[selectedPosition];
				
				// the drawable is named after the lower-cased bus type
				int resID = getResources().getIdentifier(type.toLowerCase(Locale.getDefault()), "drawable", getActivity().getPackageName());
				
				// Guards against a layout without busImageView, in which case the click does
				// nothing.
				if (busImage != null) {
					busImage.setImageResource(resID);
				}
			}
		});
		
		return v;
	}
}
