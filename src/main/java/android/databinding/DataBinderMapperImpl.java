/*
 * Routes data binding lookups for the app's layouts: a layout id plus its root view yields a
 * binding, a root view tag yields a layout id, and a binding variable id yields its name. The
 * constructor adds the app module's mapper, and the super calls in each method then search the
 * added mappers. For the fourteen layouts named here, getDataBinder checks the root tag and then
 * passes the same arguments to super, so this class validates but builds no binding itself.
 * getLayoutId is the reverse of those tag checks, and convertBrIdToString reads a fixed name table
 * without asking any mapper.
 */
package android.databinding;

import android.view.View;

import com.melvovex.hei.R;
import com.melvovex.hei.databinding.ActAppAboutBinding;
import com.melvovex.hei.databinding.ActLoginBinding;
import com.melvovex.hei.databinding.ActUserInfoBinding;
import com.melvovex.hei.databinding.RvIvCarContentBinding;
import com.melvovex.hei.databinding.RvIvCarTopicBinding;
import com.melvovex.hei.databinding.RvIvHeiCarDetailBinding;
import com.melvovex.hei.databinding.RvIvHeiCarMsgBinding;
import com.melvovex.hei.databinding.RvIvHeiCarMsgRecommendBinding;
import com.melvovex.hei.databinding.RvIvHeiCarMsgSystemBinding;
import com.melvovex.hei.databinding.RvIvHeiCarMyBinding;
import com.melvovex.hei.databinding.RvIvSelectTopicBinding;
import com.melvovex.hei.databinding.RvIvUserAvatarBinding;
import com.melvovex.hei.databinding.ViewPageTopicItemViewBinding;
import com.melvovex.hei.databinding.VpGuideItemViewBinding;

/**
 * Maps layout resource ids to their binding classes, view tags to layout ids, and binding variable
 * ids to their names, handing on to the app's mapper and its dependencies.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Registers the app module's mapper, which the super calls in every method search; with no
     * mapper added, a valid tag below would still find no mapper to build the binding.
     */
    public DataBinderMapperImpl() {
        addMapper(new com.melvovex.hei.DataBinderMapperImpl());
    }

    /**
     * Only the view passed in is checked for the tag, so it must carry the tag itself; a tag on a
     * parent or child view is never looked at.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each known layout needs a root view tagged "layout/<name>_0". A null tag throws
        // RuntimeException and any other tag throws IllegalArgumentException. A layout id not
        // listed here goes to the added mappers.
        switch(layoutId) {
            case R.layout.act_app_about:
                // getTag returns Object, and later cases reuse this same local. A tag of any
                // non-String type fails equals and lands in the IllegalArgumentException branch,
                // with its toString in the message.
                Object tag = view.getTag();
                if(tag == null) {
                    // A missing tag fails before any mapper is asked, and as a plain
                    // RuntimeException, so a handler that catches only IllegalArgumentException
                    // does not catch it.
                    throw new RuntimeException("view must have a tag");
                } else {
                    // Only an exact, case-sensitive match passes: a root tagged
                    // "layout/act_app_about_1" or "Layout/act_app_about_0" throws.
                    if("layout/act_app_about_0".equals(tag)) {
                        // The arguments go on unchanged, so the added mapper builds the binding
                        // for this layout id and view.
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for act_app_about is invalid. Received: " + tag);
                }
            case R.layout.act_login:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    if("layout/act_login_0".equals(tag)) {
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for act_login is invalid. Received: " + tag);
                }
            // Each case repeats the same read, check and delegate steps with its own tag string
            // and message, so renaming a layout means updating both strings in its case.
            case R.layout.act_user_info:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    if("layout/act_user_info_0".equals(tag)) {
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for act_user_info is invalid. Received: " + tag);
                }
            case R.layout.rv_iv_car_content:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    if("layout/rv_iv_car_content_0".equals(tag)) {
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for rv_iv_car_content is invalid. Received: " + tag);
                }
            case R.layout.rv_iv_car_topic:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    if("layout/rv_iv_car_topic_0".equals(tag)) {
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for rv_iv_car_topic is invalid. Received: " + tag);
                }
            case R.layout.rv_iv_hei_car_detail:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    if("layout/rv_iv_hei_car_detail_0".equals(tag)) {
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for rv_iv_hei_car_detail is invalid. Received: " + tag);
                }
            case R.layout.rv_iv_hei_car_msg:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    if("layout/rv_iv_hei_car_msg_0".equals(tag)) {
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for rv_iv_hei_car_msg is invalid. Received: " + tag);
                }
            // Equality is exact, so a root tagged "layout/rv_iv_hei_car_msg_0" that reaches this
            // case throws, even though that tag is valid for the rv_iv_hei_car_msg case above.
            case R.layout.rv_iv_hei_car_msg_recommend:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    if("layout/rv_iv_hei_car_msg_recommend_0".equals(tag)) {
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for rv_iv_hei_car_msg_recommend is invalid. Received: " + tag);
                }
            case R.layout.rv_iv_hei_car_msg_system:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    if("layout/rv_iv_hei_car_msg_system_0".equals(tag)) {
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for rv_iv_hei_car_msg_system is invalid. Received: " + tag);
                }
            case R.layout.rv_iv_hei_car_my:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    if("layout/rv_iv_hei_car_my_0".equals(tag)) {
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for rv_iv_hei_car_my is invalid. Received: " + tag);
                }
            case R.layout.rv_iv_select_topic:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    if("layout/rv_iv_select_topic_0".equals(tag)) {
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for rv_iv_select_topic is invalid. Received: " + tag);
                }
            case R.layout.rv_iv_user_avatar:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    if("layout/rv_iv_user_avatar_0".equals(tag)) {
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for rv_iv_user_avatar is invalid. Received: " + tag);
                }
            // The expected tag is the layout name with "layout/" before it and "_0" after it, so
            // view_page_topic_item_view needs "layout/view_page_topic_item_view_0".
            case R.layout.view_page_topic_item_view:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    if("layout/view_page_topic_item_view_0".equals(tag)) {
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for view_page_topic_item_view is invalid. Received: " + tag);
                }
            // Like every case above, this one either returns from super or throws, so no case
            // falls through into the next.
            case R.layout.vp_guide_item_view:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    if("layout/vp_guide_item_view_0".equals(tag)) {
                        return super.getDataBinder(component, view, layoutId);
                    }

                    throw new IllegalArgumentException("The tag for vp_guide_item_view is invalid. Received: " + tag);
                }
            // Other layouts go to the added mappers, which give null for a layout none knows.
            default:
                return super.getDataBinder(component, view, layoutId);
        }
    }

    /**
     * Bindings spread over several root views go to the added mappers.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return super.getDataBinder(component, views, layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 here without asking the added mappers; 0 is never a valid resource
        // id, so it stands for no layout.
        if(tag == null) {
            return 0;
        } else {
            // Case order has no effect. Any other tag goes to the added mappers.
            switch(tag) {
                // Each tag here is the one getDataBinder requires for the same layout; for
                // example, "layout/act_login_0" maps back to R.layout.act_login, and a root with
                // that tag passes the check there.
                case "layout/rv_iv_select_topic_0":
                    return R.layout.rv_iv_select_topic;
                case "layout/act_app_about_0":
                    return R.layout.act_app_about;
                case "layout/rv_iv_car_topic_0":
                    return R.layout.rv_iv_car_topic;
                case "layout/rv_iv_car_content_0":
                    return R.layout.rv_iv_car_content;
                case "layout/rv_iv_hei_car_msg_system_0":
                    return R.layout.rv_iv_hei_car_msg_system;
                case "layout/vp_guide_item_view_0":
                    return R.layout.vp_guide_item_view;
                case "layout/rv_iv_hei_car_detail_0":
                    return R.layout.rv_iv_hei_car_detail;
                case "layout/rv_iv_hei_car_msg_recommend_0":
                    return R.layout.rv_iv_hei_car_msg_recommend;
                case "layout/rv_iv_hei_car_my_0":
                    return R.layout.rv_iv_hei_car_my;
                case "layout/rv_iv_user_avatar_0":
                    return R.layout.rv_iv_user_avatar;
                case "layout/act_user_info_0":
                    return R.layout.act_user_info;
                case "layout/rv_iv_hei_car_msg_0":
                    return R.layout.rv_iv_hei_car_msg;
                case "layout/view_page_topic_item_view_0":
                    return R.layout.view_page_topic_item_view;
                case "layout/act_login_0":
                    return R.layout.act_login;
                default:
                    // An unknown tag such as "layout/other_0" goes to the added mappers, and the
                    // library returns 0 when none of them knows it.
                    return super.getLayoutId(tag);
            }
        }
    }

    /**
     * Binding variable ids are indexes into sKeys. For example, id 3 gives "viewModel", and id 0
     * gives "_all". Negative ids, or ids of 7 and above, give null instead of throwing.
     */
    @Override
    public String convertBrIdToString(int id) {
        // Trace: id 6 passes 6 < 7 and reads sKeys[6], which is "version"; id -1 fails the first
        // test, so the array is never indexed.
        return id >= 0 && id < DataBinderMapperImpl.InnerBrLookup.sKeys.length?DataBinderMapperImpl.InnerBrLookup.sKeys[id]:null;
    }

    /**
     * Nested holder for the name table; as a static nested class it is initialised only when
     * convertBrIdToString first reads sKeys.
     */
    private static class InnerBrLookup {
        /**
         * A name's position in the array is its id, so inserting, removing or reordering entries
         * changes the name returned for every later id.
         */
        static String[] sKeys = new String[]{"_all", "onLongClickPresenter", "onClickPresenter", "viewModel", "carNum", "user", "version"};

        /**
         * The private constructor prevents instances; only the static array is used.
         */
        private InnerBrLookup() {
        }
    }
}
