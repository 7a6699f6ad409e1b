// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served; an ad service is not rebuilt).
package com.bytedance.sdk.openadsdk;

import java.util.List;

public final class FilterWord {
    private final String name;
    private final List<FilterWord> options;

    public FilterWord(String name, List<FilterWord> options) {
        this.name = name;
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    public boolean hasSecondOptions() {
        return options != null && !options.isEmpty();
    }
}
