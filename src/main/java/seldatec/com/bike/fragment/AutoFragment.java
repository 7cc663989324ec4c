/*
 * Shows up to three recommended cars, each as a price and an image in one of three slots, taken
 * from the public data list. After the layout is inflated, onActivityCreated binds the views,
 * fills the slots and makes the item container open AutoShopActivity. data must be set and hold at
 * least one entry before then, because the first slot is filled unconditionally.
 */
package seldatec.com.bike.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.AutoShopActivity;
import seldatec.com.bike.bean.MyAutoBean;

public class AutoFragment extends Fragment {


    private View view;
    /**
     * Set from outside the fragment; only the first three entries are shown.
     */
    public ArrayList<MyAutoBean.DataBean.RecommendCarBean> data;
    @InjectView(R.id.ll1)
    LinearLayout ll1;
    @InjectView(R.id.ll2)
    LinearLayout ll2;
    @InjectView(R.id.ll3)
    LinearLayout ll3;
    @InjectView(R.id.money1)
    TextView text1;
    @InjectView(R.id.sdv1)
    SimpleDraweeView sdv1;
    @InjectView(R.id.money2)
    TextView text2;
    @InjectView(R.id.sdv2)
    SimpleDraweeView sdv2;
    @InjectView(R.id.money3)
    TextView text3;
    @InjectView(R.id.sdv3)
    SimpleDraweeView sdv3;
    @InjectView(R.id.item)
    LinearLayout item;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_auto, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.inject(this, view);
        setViews();
        setListener();//监听

    }

    /**
     * Images whose URL ends in .gif get a controller with autoplay so they animate; other images
     * are loaded directly by URI. A slot without an entry becomes INVISIBLE, which keeps its
     * space, so with two entries slot 2 is shown and slot 3 stays blank in place.
     */
    private void setViews() {
        text1.setText(data.get(0).getPrice());
        if (data.get(0).getImg().endsWith(".gif")) {
            DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(data.get(0).getImg()))
                    .setAutoPlayAnimations(true)
                    .build();
            sdv1.setController(controller1);
        } else {
            sdv1.setImageURI(Uri.parse(data.get(0).getImg()));
        }
        // Slots 2 and 3 are each set either visible or invisible, so the result depends only on
        // the current size of data.
        if (data.size() > 1) {
            ll2.setVisibility(View.VISIBLE);
            text2.setText(data.get(1).getPrice());
            if (data.get(1).getImg().endsWith(".gif")) {
                DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(data.get(1).getImg()))
                        .setAutoPlayAnimations(true)
                        .build();
                sdv2.setController(controller1);
            } else {
                sdv2.setImageURI(Uri.parse(data.get(1).getImg()));
            }
        } else
            ll2.setVisibility(View.INVISIBLE);
        if (data.size() > 2) {
            ll3.setVisibility(View.VISIBLE);
            text3.setText(data.get(2).getPrice());
            if (data.get(2).getImg().endsWith(".gif")) {
                DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(data.get(2).getImg()))
                        .setAutoPlayAnimations(true)
                        .build();
                sdv3.setController(controller1);
            } else {
                sdv3.setImageURI(Uri.parse(data.get(2).getImg()));
            }
        } else
            ll3.setVisibility(View.INVISIBLE);
    }

    //监听
    private void setListener() {
        // Tapping anywhere in the item container opens the shop screen, and the intent carries no
        // data.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AutoShopActivity.class);
                startActivity(intent);
            }
        });
    }

}
