package com.dalvivel.android.data.api.dto;

/**
 * Task category as sent by the API. The id is boxed, so a category not yet created has none.
 */
public class TaskCategoryDTO {
    public Long id;
    public String name;
    public int colorIndex;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public static final class Builder {
        public String name;
        public int colorIndex;

        public Builder() {
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder colorIndex(int val) {
            colorIndex = val;
            return this;
        }

        public TaskCategoryDTO build() {
            TaskCategoryDTO dto = new TaskCategoryDTO();
            dto.name = this.name;
            dto.colorIndex = this.colorIndex;
            return dto;
        }
    }
}
