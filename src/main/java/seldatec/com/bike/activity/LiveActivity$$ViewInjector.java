/*
 * Connects the views of LiveActivity's layout to its fields, and clears them again. inject looks
 * up each view by resource id in source through the ButterKnife Finder and stores it in the
 * matching field of target. reset sets every one of those same fields to null. The quoted text in
 * each call names the field, so a failed lookup or cast reports which field it was for. A layout
 * must contain every id used here, because each lookup goes through findRequiredView.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import tyrantgit.widget.HeartLayout;

import seldatec.com.bike.R;
import seldatec.com.bike.selfview.HorizontalListViewZan;
import seldatec.com.bike.selfview.MCircleSeekBar;

/**
 * The type parameter lets the same injector fill LiveActivity or any subclass of it.
 */
public class LiveActivity$$ViewInjector<T extends LiveActivity> implements ButterKnife.Injector<T> {
  /**
   * Fields are filled in a fixed order from source. If any required id is absent, the lookup fails
   * and later fields stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, each result being read into its field before the
    // next lookup overwrites it.
    View view;
    // castView converts the found view to the field's declared type, and a mismatch fails with a
    // message naming the field.
    view = finder.findRequiredView(source, R.id.heart_layout, "field 'mHeartLayout'");
    target.mHeartLayout = finder.castView(view, R.id.heart_layout, "field 'mHeartLayout'");
    view = finder.findRequiredView(source, R.id.live_close, "field 'close'");
    // Stored without castView, so this field takes the view as a plain View.
    target.close = view;
    view = finder.findRequiredView(source, R.id.gift_list, "field 'gift_list'");
    target.gift_list = finder.castView(view, R.id.gift_list, "field 'gift_list'");
    view = finder.findRequiredView(source, R.id.gift_list_bg, "field 'gift_list_bg'");
    target.gift_list_bg = finder.castView(view, R.id.gift_list_bg, "field 'gift_list_bg'");
    view = finder.findRequiredView(source, R.id.live_liwu_iv, "field 'live_liwu_iv'");
    target.live_liwu_iv = finder.castView(view, R.id.live_liwu_iv, "field 'live_liwu_iv'");
    view = finder.findRequiredView(source, R.id.gift_num, "field 'gift_num'");
    target.gift_num = finder.castView(view, R.id.gift_num, "field 'gift_num'");
    // The field name differs from the id here, so renaming either side means changing both the id
    // and the quoted field text.
    view = finder.findRequiredView(source, R.id.live_et, "field 'room_et'");
    target.room_et = finder.castView(view, R.id.live_et, "field 'room_et'");
    view = finder.findRequiredView(source, R.id.live_send_iv, "field 'send_iv'");
    target.send_iv = finder.castView(view, R.id.live_send_iv, "field 'send_iv'");
    view = finder.findRequiredView(source, R.id.live_clear_iv, "field 'clear_iv'");
    target.clear_iv = finder.castView(view, R.id.live_clear_iv, "field 'clear_iv'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.live_right, "field 'right'");
    target.right = finder.castView(view, R.id.live_right, "field 'right'");
    view = finder.findRequiredView(source, R.id.live_chat_message, "field 'chat_message_ll'");
    target.chat_message_ll = finder.castView(view, R.id.live_chat_message, "field 'chat_message_ll'");
    view = finder.findRequiredView(source, R.id.live_zhubo_rl, "field 'zhubo_rl'");
    target.zhubo_rl = finder.castView(view, R.id.live_zhubo_rl, "field 'zhubo_rl'");
    view = finder.findRequiredView(source, R.id.live_right_hl, "field 'right_hl'");
    target.right_hl = finder.castView(view, R.id.live_right_hl, "field 'right_hl'");
    // The id llll is bound to the field ll, the same renaming case as above.
    view = finder.findRequiredView(source, R.id.llll, "field 'll'");
    target.ll = finder.castView(view, R.id.llll, "field 'll'");
    view = finder.findRequiredView(source, R.id.live_zhubo_head_iv, "field 'head_iv'");
    target.head_iv = finder.castView(view, R.id.live_zhubo_head_iv, "field 'head_iv'");
    view = finder.findRequiredView(source, R.id.live_zhubo_name_tv, "field 'name_tv'");
    target.name_tv = finder.castView(view, R.id.live_zhubo_name_tv, "field 'name_tv'");
    view = finder.findRequiredView(source, R.id.live_zhubo_attion_tv, "field 'attion_tv'");
    target.attion_tv = finder.castView(view, R.id.live_zhubo_attion_tv, "field 'attion_tv'");
    view = finder.findRequiredView(source, R.id.live_zhubo_attion_iv, "field 'attion_iv'");
    target.attion_iv = finder.castView(view, R.id.live_zhubo_attion_iv, "field 'attion_iv'");
    view = finder.findRequiredView(source, R.id.live_zhubo_yuepiao_tv, "field 'yuepiao_tv'");
    target.yuepiao_tv = finder.castView(view, R.id.live_zhubo_yuepiao_tv, "field 'yuepiao_tv'");
    // The field yue_rl is filled from yue_layout; ids and field names do not follow a single
    // pattern, so each pair must be read individually.
    view = finder.findRequiredView(source, R.id.yue_layout, "field 'yue_rl'");
    target.yue_rl = finder.castView(view, R.id.yue_layout, "field 'yue_rl'");
    view = finder.findRequiredView(source, R.id.live_rote_iv, "field 'rote_iv'");
    target.rote_iv = finder.castView(view, R.id.live_rote_iv, "field 'rote_iv'");
    view = finder.findRequiredView(source, R.id.live_vr_iv, "field 'vr_iv'");
    target.vr_iv = finder.castView(view, R.id.live_vr_iv, "field 'vr_iv'");
    view = finder.findRequiredView(source, R.id.live_mode_rl, "field 'mode_rl'");
    target.mode_rl = finder.castView(view, R.id.live_mode_rl, "field 'mode_rl'");
    view = finder.findRequiredView(source, R.id.chat_list, "field 'chat_list'");
    target.chat_list = finder.castView(view, R.id.chat_list, "field 'chat_list'");
    view = finder.findRequiredView(source, R.id.gift_layout_1, "field 'gift_layout_1'");
    target.gift_layout_1 = finder.castView(view, R.id.gift_layout_1, "field 'gift_layout_1'");
    view = finder.findRequiredView(source, R.id.gift_layout_2, "field 'gift_layout_2'");
    target.gift_layout_2 = finder.castView(view, R.id.gift_layout_2, "field 'gift_layout_2'");
    // The id live_rl01 fills the field rls.
    view = finder.findRequiredView(source, R.id.live_rl01, "field 'rls'");
    target.rls = finder.castView(view, R.id.live_rl01, "field 'rls'");
    view = finder.findRequiredView(source, R.id.chat_text_more, "field 'more_tv'");
    target.more_tv = finder.castView(view, R.id.chat_text_more, "field 'more_tv'");
    view = finder.findRequiredView(source, R.id.chat_name, "field 'chat_Name'");
    target.chat_Name = finder.castView(view, R.id.chat_name, "field 'chat_Name'");
    view = finder.findRequiredView(source, R.id.pc_phone, "field 'phone_iv'");
    target.phone_iv = finder.castView(view, R.id.pc_phone, "field 'phone_iv'");
    view = finder.findRequiredView(source, R.id.chat_icon_1, "field 'icon_iv_01'");
    target.icon_iv_01 = finder.castView(view, R.id.chat_icon_1, "field 'icon_iv_01'");
    view = finder.findRequiredView(source, R.id.chat_icon_2, "field 'icon_iv_02'");
    target.icon_iv_02 = finder.castView(view, R.id.chat_icon_2, "field 'icon_iv_02'");
    view = finder.findRequiredView(source, R.id.live_money_tv, "field 'money_tv'");
    target.money_tv = finder.castView(view, R.id.live_money_tv, "field 'money_tv'");
    // The id gift_ProgressBar fills mCircleSeekBar, so that view in the layout must be of the type
    // the field declares or the cast fails.
    view = finder.findRequiredView(source, R.id.gift_ProgressBar, "field 'mCircleSeekBar'");
    target.mCircleSeekBar = finder.castView(view, R.id.gift_ProgressBar, "field 'mCircleSeekBar'");
    view = finder.findRequiredView(source, R.id.gift_carom_list, "field 'gift_carom_list'");
    target.gift_carom_list = finder.castView(view, R.id.gift_carom_list, "field 'gift_carom_list'");
    view = finder.findRequiredView(source, R.id.live_horizontal_lv, "field 'horizontalListViewZan'");
    target.horizontalListViewZan = finder.castView(view, R.id.live_horizontal_lv, "field 'horizontalListViewZan'");
    // The id live fills the field line. Like close, it is assigned directly with no cast, so any
    // view type is accepted.
    view = finder.findRequiredView(source, R.id.live, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.live_vr_fl, "field 'live_vr_fl'");
    target.live_vr_fl = finder.castView(view, R.id.live_vr_fl, "field 'live_vr_fl'");
    view = finder.findRequiredView(source, R.id.live_normal_fl, "field 'live_normal_fl'");
    target.live_normal_fl = finder.castView(view, R.id.live_normal_fl, "field 'live_normal_fl'");
    // This is the last binding; a field added to the activity needs both a lookup here and a
    // matching null in reset.
    view = finder.findRequiredView(source, R.id.live_gift_fl, "field 'live_gift_fl'");
    target.live_gift_fl = finder.castView(view, R.id.live_gift_fl, "field 'live_gift_fl'");
  }

  /**
   * Nulls each field bound by inject and does no lookups. After this call, code reading these
   * fields must expect null until inject runs again.
   */
  @Override public void reset(T target) {
    // The order matches inject, which keeps the two lists easy to compare when adding or removing
    // a field.
    target.mHeartLayout = null;
    target.close = null;
    target.gift_list = null;
    target.gift_list_bg = null;
    target.live_liwu_iv = null;
    target.gift_num = null;
    target.room_et = null;
    target.send_iv = null;
    target.clear_iv = null;
    target.bottom = null;
    target.right = null;
    target.chat_message_ll = null;
    target.zhubo_rl = null;
    target.right_hl = null;
    target.ll = null;
    target.head_iv = null;
    target.name_tv = null;
    target.attion_tv = null;
    target.attion_iv = null;
    target.yuepiao_tv = null;
    target.yue_rl = null;
    target.rote_iv = null;
    target.vr_iv = null;
    target.mode_rl = null;
    target.chat_list = null;
    target.gift_layout_1 = null;
    target.gift_layout_2 = null;
    target.rls = null;
    target.more_tv = null;
    target.chat_Name = null;
    target.phone_iv = null;
    target.icon_iv_01 = null;
    target.icon_iv_02 = null;
    target.money_tv = null;
    target.mCircleSeekBar = null;
    target.gift_carom_list = null;
    target.horizontalListViewZan = null;
    // line and close are cleared the same way as the cast fields.
    target.line = null;
    target.live_vr_fl = null;
    target.live_normal_fl = null;
    // The final field cleared matches the final field bound in inject.
    target.live_gift_fl = null;
  }
}
