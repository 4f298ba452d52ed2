package com.sap.solheimcupandroid.ui.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;

public class PartnerFragment extends Fragment {
	
    /**
     * These fields are package-private, so the injector in this package can assign them directly.
     */
    @InjectView(R.id.partner_global)
	ImageView iv_partner_global;
    @InjectView(R.id.partner_gold)
	ImageView iv_partner_gold;
    @InjectView(R.id.partner_silver)
	ImageView iv_partner_silver;
    @InjectView(R.id.partner_bronzer)
	ImageView iv_partner_bronzer;
    @InjectView(R.id.partner_hosting)
	ImageView iv_partner_hosting;
    @InjectView(R.id.partner_association)
    ImageView iv_partner_association;
    
    private static final String s_partner_global = "drawable://2130837740";
    private static final String s_partner_gold = "drawable://2130837741";
    private static final String s_partner_silver = "drawable://2130837743";
    private static final String s_partner_bronzer = "drawable://2130837739";
    private static final String s_partner_hosting = "drawable://2130837742";
    private static final String s_partner_association = "drawable://2130837738";
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_partner, container, false);
        
        // Must come before the displayImage calls, since the image view fields stay null until
        // binding.
        ButterKnife.inject(this, rootView);
        
        // The shared loader has to be configured before this runs, because Universal Image Loader
        // rejects display calls otherwise.
        ImageLoader.getInstance().displayImage(s_partner_global, iv_partner_global);
        ImageLoader.getInstance().displayImage(s_partner_gold, iv_partner_gold);
        ImageLoader.getInstance().displayImage(s_partner_silver, iv_partner_silver);
        ImageLoader.getInstance().displayImage(s_partner_bronzer, iv_partner_bronzer);
        ImageLoader.getInstance().displayImage(s_partner_hosting, iv_partner_hosting);
        ImageLoader.getInstance().displayImage(s_partner_association, iv_partner_association);
        
        return rootView;
    }
}
