/*
 * Shows the image whose URI string arrives in the launching intent and lets the user confirm it or
 * go back. init reads the extra into uri, then loads it with Glide or shows a toast when it is
 * absent. Confirming returns the same intent, with uri under the IMAGE_URI key, as result code 6.
 */
package seldatec.com.bike.selfview.cropper_ye;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import seldatec.com.bike.R;
import seldatec.com.bike.util.ContentUtil;

public class ClipImageActivity extends Activity implements View.OnClickListener {

    ImageView src_pic;
    String uri;
    public static String IMAGE_URI;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_ye);

        init();
    }

    private void init() {
        src_pic = (ImageView) findViewById(R.id.src_pic);

        // A missing extra becomes an empty string, so the check below treats absent and empty
        // alike.
        uri = getIntent().getStringExtra(IMAGE_URI)==null?"":getIntent().getStringExtra(IMAGE_URI);
        if(!"".equals(uri)) {
            Glide.with(this).load(uri).into(src_pic);
        }
        else{
            ContentUtil.makeToast(this,"图片无效,请重试");
        }

        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
               this.finish();
                break;

            case R.id.sure:
                setResult(6,getIntent().putExtra(IMAGE_URI,uri));
               this.finish();
                break;
         }
    }
}
