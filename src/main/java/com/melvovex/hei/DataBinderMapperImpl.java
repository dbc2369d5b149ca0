/*
 * Turns an inflated layout's resource id into the binding object for it, and converts layout tags
 * and property ids back and forth. getDataBinder maps the resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to 20 and requires the root view to carry a
 * tag. It builds the matching binding only when that tag equals the layout's expected tag string;
 * a wrong tag throws instead. getLayoutId runs the other way, from tag string to resource id
 * through InnerLayoutIdLookup, and convertBrIdToString names a BR property id using InnerBrLookup.
 * collectDependencies returns mappers from three other packages alongside this one.
 */
package com.melvovex.hei;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.melvovex.hei.databinding.ActAppAboutBindingImpl;
import com.melvovex.hei.databinding.ActBindCarNumBindingImpl;
import com.melvovex.hei.databinding.ActLoginBindingImpl;
import com.melvovex.hei.databinding.ActUserInfoBindingImpl;
import com.melvovex.hei.databinding.RvIvCarContentBindingImpl;
import com.melvovex.hei.databinding.RvIvCarHelpBindingImpl;
import com.melvovex.hei.databinding.RvIvCarImageBindingImpl;
import com.melvovex.hei.databinding.RvIvCarNewsBindingImpl;
import com.melvovex.hei.databinding.RvIvCarTopicBindingImpl;
import com.melvovex.hei.databinding.RvIvHeiCarDetailBindingImpl;
import com.melvovex.hei.databinding.RvIvHeiCarMsgBindingImpl;
import com.melvovex.hei.databinding.RvIvHeiCarMsgRecommendBindingImpl;
import com.melvovex.hei.databinding.RvIvHeiCarMsgSystemBindingImpl;
import com.melvovex.hei.databinding.RvIvHeiCarMyBindingImpl;
import com.melvovex.hei.databinding.RvIvHelpSysMsgBindingImpl;
import com.melvovex.hei.databinding.RvIvSelectTopicBindingImpl;
import com.melvovex.hei.databinding.RvIvUserAvatarBindingImpl;
import com.melvovex.hei.databinding.ViewPageTopicItemViewBindingImpl;
import com.melvovex.hei.databinding.ViewPageTopicItemViewV2BindingImpl;
import com.melvovex.hei.databinding.VpGuideItemViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Every local index is at least 1 because SparseIntArray.get returns 0 for a key it lacks, so
   * getDataBinder reads 0 as a layout this mapper does not know; an index of 0 here would make its
   * layout unreachable.
   */
  private static final int LAYOUT_ACTAPPABOUT = 1;

  private static final int LAYOUT_ACTBINDCARNUM = 2;

  private static final int LAYOUT_ACTLOGIN = 3;

  private static final int LAYOUT_ACTUSERINFO = 4;

  private static final int LAYOUT_RVIVCARCONTENT = 5;

  private static final int LAYOUT_RVIVCARHELP = 6;

  private static final int LAYOUT_RVIVCARIMAGE = 7;

  private static final int LAYOUT_RVIVCARNEWS = 8;

  private static final int LAYOUT_RVIVCARTOPIC = 9;

  private static final int LAYOUT_RVIVHEICARDETAIL = 10;

  private static final int LAYOUT_RVIVHEICARMSG = 11;

  private static final int LAYOUT_RVIVHEICARMSGRECOMMEND = 12;

  private static final int LAYOUT_RVIVHEICARMSGSYSTEM = 13;

  private static final int LAYOUT_RVIVHEICARMY = 14;

  private static final int LAYOUT_RVIVHELPSYSMSG = 15;

  private static final int LAYOUT_RVIVSELECTTOPIC = 16;

  private static final int LAYOUT_RVIVUSERAVATAR = 17;

  private static final int LAYOUT_VIEWPAGETOPICITEMVIEW = 18;

  private static final int LAYOUT_VIEWPAGETOPICITEMVIEWV2 = 19;

  private static final int LAYOUT_VPGUIDEITEMVIEW = 20;

  /**
   * Keyed by R.layout resource id and valued by the local LAYOUT_ index that picks the switch case
   * in getDataBinder; sized for its twenty entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each layout needs four matching pieces kept in step: a LAYOUT_ constant, a put here, a case
    // in the single-view switch, and a tag entry in InnerLayoutIdLookup. Without the put,
    // getDataBinder returns null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_app_about, LAYOUT_ACTAPPABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_bind_car_num, LAYOUT_ACTBINDCARNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_login, LAYOUT_ACTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_user_info, LAYOUT_ACTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_car_content, LAYOUT_RVIVCARCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_car_help, LAYOUT_RVIVCARHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_car_image, LAYOUT_RVIVCARIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_car_news, LAYOUT_RVIVCARNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_car_topic, LAYOUT_RVIVCARTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_hei_car_detail, LAYOUT_RVIVHEICARDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_hei_car_msg, LAYOUT_RVIVHEICARMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_hei_car_msg_recommend, LAYOUT_RVIVHEICARMSGRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_hei_car_msg_system, LAYOUT_RVIVHEICARMSGSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_hei_car_my, LAYOUT_RVIVHEICARMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_help_sys_msg, LAYOUT_RVIVHELPSYSMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_select_topic, LAYOUT_RVIVSELECTTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_iv_user_avatar, LAYOUT_RVIVUSERAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_topic_item_view, LAYOUT_VIEWPAGETOPICITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_topic_item_view_v2, LAYOUT_VIEWPAGETOPICITEMVIEWV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vp_guide_item_view, LAYOUT_VPGUIDEITEMVIEW);
  }

  /**
   * Builds the binding for a single root view. Known layouts either get their binding or throw;
   * ids absent from the lookup yield null rather than an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero here means the id was never put in the table, for example any layout id outside the
    // twenty in the static block, and control skips to the null return.
    if(localizedLayoutId > 0) {
      // A known layout whose root view carries no tag throws at once, unlike an unknown layout,
      // which returns null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. For example, R.layout.act_login finds local
      // index 3, so the view's tag must equal "layout/act_login_0". Any other value, even another
      // layout's valid tag, throws IllegalArgumentException with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTAPPABOUT: {
          // Calling equals on the literal needs no cast even though tag is an Object; a tag that
          // is not a String simply fails the test and reaches the throw.
          if ("layout/act_app_about_0".equals(tag)) {
            return new ActAppAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_app_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTBINDCARNUM: {
          if ("layout/act_bind_car_num_0".equals(tag)) {
            return new ActBindCarNumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_bind_car_num is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTLOGIN: {
          if ("layout/act_login_0".equals(tag)) {
            return new ActLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTUSERINFO: {
          if ("layout/act_user_info_0".equals(tag)) {
            return new ActUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVCARCONTENT: {
          if ("layout/rv_iv_car_content_0".equals(tag)) {
            return new RvIvCarContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_car_content is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVCARHELP: {
          if ("layout/rv_iv_car_help_0".equals(tag)) {
            return new RvIvCarHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_car_help is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVCARIMAGE: {
          if ("layout/rv_iv_car_image_0".equals(tag)) {
            return new RvIvCarImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_car_image is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVCARNEWS: {
          if ("layout/rv_iv_car_news_0".equals(tag)) {
            return new RvIvCarNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_car_news is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVCARTOPIC: {
          if ("layout/rv_iv_car_topic_0".equals(tag)) {
            return new RvIvCarTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_car_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVHEICARDETAIL: {
          if ("layout/rv_iv_hei_car_detail_0".equals(tag)) {
            return new RvIvHeiCarDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_hei_car_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVHEICARMSG: {
          if ("layout/rv_iv_hei_car_msg_0".equals(tag)) {
            return new RvIvHeiCarMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_hei_car_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVHEICARMSGRECOMMEND: {
          if ("layout/rv_iv_hei_car_msg_recommend_0".equals(tag)) {
            return new RvIvHeiCarMsgRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_hei_car_msg_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVHEICARMSGSYSTEM: {
          if ("layout/rv_iv_hei_car_msg_system_0".equals(tag)) {
            return new RvIvHeiCarMsgSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_hei_car_msg_system is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVHEICARMY: {
          if ("layout/rv_iv_hei_car_my_0".equals(tag)) {
            return new RvIvHeiCarMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_hei_car_my is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVHELPSYSMSG: {
          if ("layout/rv_iv_help_sys_msg_0".equals(tag)) {
            return new RvIvHelpSysMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_help_sys_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVSELECTTOPIC: {
          if ("layout/rv_iv_select_topic_0".equals(tag)) {
            return new RvIvSelectTopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_select_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIVUSERAVATAR: {
          if ("layout/rv_iv_user_avatar_0".equals(tag)) {
            return new RvIvUserAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_iv_user_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGETOPICITEMVIEW: {
          if ("layout/view_page_topic_item_view_0".equals(tag)) {
            return new ViewPageTopicItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_page_topic_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGETOPICITEMVIEWV2: {
          if ("layout/view_page_topic_item_view_v2_0".equals(tag)) {
            return new ViewPageTopicItemViewV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_page_topic_item_view_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VPGUIDEITEMVIEW: {
          if ("layout/vp_guide_item_view_0".equals(tag)) {
            return new VpGuideItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vp_guide_item_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; every known id either
    // returns a binding or throws inside the switch.
    return null;
  }

  /**
   * Variant for a layout inflated with several root views. A null or empty array returns null
   * before any lookup, so views[0] below cannot be out of range.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every known layout this method ends at the null return
      // after the tag check. Only a missing tag on views[0] makes it throw.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a tag string back to its R.layout resource id, the inverse of the tag test in
   * getDataBinder. A null tag and a tag not in the table both give 0. For example,
   * "layout/vp_guide_item_view_0" gives R.layout.vp_guide_item_view.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed because tmpVal is an Integer: unboxing a null from HashMap.get
    // would throw NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id, so 3 gives "viewModel". Any id outside 0 to 6 gets null
   * from SparseArray.get rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list holding new mapper instances, sized for its three entries, so no
   * list is shared between callers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lorrivex.sunflower.uniqueadapter.library.DataBinderMapperImpl());
    result.add(new com.solnorio.android.support.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder whose table is filled when sKeys is first accessed, not when the outer class
   * loads. Its ids and names must match the BR constants one for one, or convertBrIdToString will
   * name the wrong property.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "onLongClickPresenter");
      sKeys.put(2, "onClickPresenter");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "carNum");
      sKeys.put(5, "user");
      sKeys.put(6, "version");
    }
  }

  /**
   * Keys are the exact tag strings that getDataBinder compares against, and values are the
   * R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. A layout renamed in one table but not
   * the other breaks the round trip between getLayoutId and getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/act_app_about_0", com.melvovex.hei.R.layout.act_app_about);
      sKeys.put("layout/act_bind_car_num_0", com.melvovex.hei.R.layout.act_bind_car_num);
      sKeys.put("layout/act_login_0", com.melvovex.hei.R.layout.act_login);
      sKeys.put("layout/act_user_info_0", com.melvovex.hei.R.layout.act_user_info);
      sKeys.put("layout/rv_iv_car_content_0", com.melvovex.hei.R.layout.rv_iv_car_content);
      sKeys.put("layout/rv_iv_car_help_0", com.melvovex.hei.R.layout.rv_iv_car_help);
      sKeys.put("layout/rv_iv_car_image_0", com.melvovex.hei.R.layout.rv_iv_car_image);
      sKeys.put("layout/rv_iv_car_news_0", com.melvovex.hei.R.layout.rv_iv_car_news);
      sKeys.put("layout/rv_iv_car_topic_0", com.melvovex.hei.R.layout.rv_iv_car_topic);
      sKeys.put("layout/rv_iv_hei_car_detail_0", com.melvovex.hei.R.layout.rv_iv_hei_car_detail);
      sKeys.put("layout/rv_iv_hei_car_msg_0", com.melvovex.hei.R.layout.rv_iv_hei_car_msg);
      sKeys.put("layout/rv_iv_hei_car_msg_recommend_0", com.melvovex.hei.R.layout.rv_iv_hei_car_msg_recommend);
      sKeys.put("layout/rv_iv_hei_car_msg_system_0", com.melvovex.hei.R.layout.rv_iv_hei_car_msg_system);
      sKeys.put("layout/rv_iv_hei_car_my_0", com.melvovex.hei.R.layout.rv_iv_hei_car_my);
      sKeys.put("layout/rv_iv_help_sys_msg_0", com.melvovex.hei.R.layout.rv_iv_help_sys_msg);
      sKeys.put("layout/rv_iv_select_topic_0", com.melvovex.hei.R.layout.rv_iv_select_topic);
      sKeys.put("layout/rv_iv_user_avatar_0", com.melvovex.hei.R.layout.rv_iv_user_avatar);
      sKeys.put("layout/view_page_topic_item_view_0", com.melvovex.hei.R.layout.view_page_topic_item_view);
      sKeys.put("layout/view_page_topic_item_view_v2_0", com.melvovex.hei.R.layout.view_page_topic_item_view_v2);
      sKeys.put("layout/vp_guide_item_view_0", com.melvovex.hei.R.layout.vp_guide_item_view);
    }
  }
}
