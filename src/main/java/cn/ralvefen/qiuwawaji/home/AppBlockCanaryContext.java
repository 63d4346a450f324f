/*
 * Overrides the BlockCanary context so that only the block threshold differs from the library
 * defaults.
 */
package cn.ralvefen.qiuwawaji.home;

import com.github.moduth.blockcanary.BlockCanaryContext;

/**
 * 描述：BlockCanary Context
 */
public class AppBlockCanaryContext extends BlockCanaryContext {

    @Override
    public int provideBlockThreshold() {
        return 200;
    }
}
