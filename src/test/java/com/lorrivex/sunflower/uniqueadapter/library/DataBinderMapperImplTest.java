/*
 * Checks that a merged data-binding mapper, once given the support library's mapper, turns this
 * library's test layout into its generated binding class. It also checks that the mapper refuses a
 * root tagged for another layout. The instance initializer registers the mapper before each test,
 * because JUnit builds a new instance for every test method.
 */
package com.lorrivex.sunflower.uniqueadapter.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.databinding.MergedDataBinderMapper;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import com.lorrivex.sunflower.uniqueadapter.library.databinding.DataBindingVariableIdBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    /**
     * A fresh merged mapper for each test instance, so registrations never carry over between
     * tests.
     */
    private final MergedDataBinderMapper mapper = new MergedDataBinderMapper();

    {
        // the support library's mapper brings in this library's mapper as a dependency
        mapper.addMapper(new com.solnorio.android.support.library.DataBinderMapperImpl());
    }

    @Test
    public void bindsTheLayoutAndRunsItsBindingsOnTheNextFrame() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.data_binding_variable_id, null, false);
        // The component is null because the mapper works from the layout id and from the tag on
        // the inflated root.
        ViewDataBinding binding = mapper.getDataBinder(null, root, R.layout.data_binding_variable_id);

        // The mapper must return the generated class and also store it on the root, so that a
        // lookup from the view finds the same binding.
        assertTrue(binding instanceof DataBindingVariableIdBindingImpl);
        assertSame(binding, DataBindingUtil.getBinding(root));
        // setVariable returns true only for a variable the layout declares. A new value just
        // schedules a rebind, so bindings stay pending until the main looper runs the frame.
        assertTrue(binding.setVariable(BR.viewModel, null));
        assertTrue(binding.hasPendingBindings());
        ShadowLooper.idleMainLooper();
        assertFalse(binding.hasPendingBindings());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsAWrongTag() {
        View root = new View(RuntimeEnvironment.getApplication());
        // A root tag that names another layout makes the mapper throw rather than bind the wrong
        // class.
        root.setTag("layout/rv_iv_car_news_0");
        mapper.getDataBinder(null, root, R.layout.data_binding_variable_id);
    }
}
