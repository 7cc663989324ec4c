/*
 * Feeds an AdapterView with one row per entry of the room's anchor guard list. Each row shows that
 * entry's snap image and, for the first three positions, a rank badge. getView reuses recycled
 * rows through a ViewHolder kept in the view tag, then loads the image through Fresco and sets the
 * badge for the position.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.RoomBean;
import seldatec.com.bike.util.DisplayUtil;

public class HorizontalLiveAdapter extends BaseAdapter {
    Context context;
    RoomBean.DataEntity data;
    public HorizontalLiveAdapter(Context context, RoomBean.DataEntity data) {
        this.context=context;
        this.data=data;
    }


    @Override
    public int getCount() {
        // The row count is the size of the guard list held in data at the moment of the call.
        return data.getAnchor_guard_list().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, not an entry of the guard list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        // A null view means no recycled row is available. The new row stores its holder as its
        // tag, so later calls for a recycled row skip the findViewById lookups.
        if (view==null){
            view=View.inflate(context, R.layout.item_live_head,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }
        else{
            holder=(ViewHolder)view.getTag();
        }
        // The snap URL is first passed through DisplayUtil.pic2Small, then requested with local
        // thumbnail previews enabled.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(DisplayUtil.pic2Small(data.getAnchor_guard_list().get(i).getSnap())))
                .setLocalThumbnailPreviewsEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(holder.sv.getController())
                .build();
        holder.sv.setController(controller);
        // Badges exist only for positions 0, 1 and 2. Later positions have their background cleared here.
        if (i==0){
            holder.iv.setBackgroundResource(R.mipmap.play_one);
        }
        else if (i==1){
            holder.iv.setBackgroundResource(R.mipmap.play_two);
        }
        else if (i==2){
            holder.iv.setBackgroundResource(R.mipmap.play_three);
        }
        else{
            holder.iv.setBackgroundResource(0);
        }
        return view;
    }
    public class ViewHolder {
        SimpleDraweeView sv;
        ImageView iv;
        public ViewHolder(View view){
            sv=(SimpleDraweeView)view.findViewById(R.id.live_head01_iv);
            iv=(ImageView)view.findViewById(R.id.live_iv);
        }
    }
}
