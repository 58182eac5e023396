/*
 * Holds one page of results of any element type, with a flag for whether more results follow and
 * an offset string for asking for the next page. Gson accepts several JSON key names for the list
 * and for the flag, so differently shaped responses map onto the same fields. A Builder assembles
 * a page in code.
 */
package com.dalvivel.android.data.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Page<T> {
    /**
     * Gson reads the list from "items", "page" or "notifications", and always writes it back as
     * "items".
     */
    @SerializedName(value = "items", alternate = {"page", "notifications"})
    public List<T> items;

    /**
     * Read from "more" or "nextPage". A response with neither key leaves the flag false.
     */
    @SerializedName(value = "more", alternate = "nextPage")
    public boolean more;

    public String offset;

    public List<T> getItems() {
        return items;
    }

    public String getOffset() {
        return offset;
    }

    public boolean hasMore() {
        return more;
    }

    public Page() {
    }

    private Page(Builder<T> builder) {
        items = builder.items;
        more = builder.more;
        offset = builder.offset;
    }

    /**
     * Builder to build {@link Page}.
     */
    public static final class Builder<T> {
        public List<T> items;
        public boolean more;
        public String offset;

        public Builder() {
        }

        public Page<T> build() {
            return new Page<>(this);
        }

        public Builder<T> items(List<T> val) {
            items = val;
            return this;
        }

        public Builder<T> more(boolean val) {
            more = val;
            return this;
        }

        public Builder<T> offset(String val) {
            offset = val;
            return this;
        }
    }
}
