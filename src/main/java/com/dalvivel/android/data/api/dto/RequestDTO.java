/*
 * Describes a request from one user to another, with a status, a display name and an untyped
 * context plus its key, all readable through getters and changeable through setters. The Builder
 * covers only id, status, source and target. Both build() and Builder(RequestDTO) skip context,
 * contextKey and requestName, so those must be set with setters after building, and they are lost
 * when a request is rebuilt from a copy.
 */
package com.dalvivel.android.data.api.dto;

/**
 * Requests between two users
 */
public class RequestDTO {
    /**
     * Typed as Object, so its runtime type depends on how it was filled, and readers must check or
     * cast it.
     */
    public Object context;
    public ContextKeyDTO contextKey;
    public Integer id;

    /**
     * Request readable friendly name for display
     */
    public String requestName;

    /**
     * Status of the request
     */
    public String status;
    /**
     * User who initiated the request
     */
    public UserDTO source;
    /**
     * User the request is addressed to
     */
    public UserDTO target;

    public Object getContext() {
        return context;
    }

    public ContextKeyDTO getContextKey() {
        return contextKey;
    }

    public Integer getId() {
        return id;
    }

    public String getRequestName() {
        return requestName;
    }

    public UserDTO getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public UserDTO getTarget() {
        return target;
    }

    public void setContext(Object context) {
        this.context = context;
    }

    public void setContextKey(ContextKeyDTO contextKey) {
        this.contextKey = contextKey;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public void setSource(UserDTO source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTarget(UserDTO target) {
        this.target = target;
    }

    public RequestDTO() {

    }

    /**
     * Copies only the four builder fields; context, contextKey and requestName stay null.
     */
    private RequestDTO(Builder builder) {
        id = builder.id;
        status = builder.status;
        source = builder.source;
        target = builder.target;
    }

    /**
     * Builder to build {@link RequestDTO}.
     */
    public static final class Builder {
        public Integer id;
        public String status;
        public UserDTO source;
        public UserDTO target;

        public Builder() {
        }

        public RequestDTO build() {
            return new RequestDTO(this);
        }

        public Builder id(Integer val) {
            id = val;
            return this;
        }

        public Builder source(UserDTO val) {
            source = val;
            return this;
        }

        public Builder status(String val) {
            status = val;
            return this;
        }

        public Builder target(UserDTO val) {
            target = val;
            return this;
        }

        /**
         * Does not copy context, contextKey or requestName, so a request rebuilt from this copy
         * with build() no longer has them.
         */
        public Builder(RequestDTO copy) {
            id = copy.id;
            status = copy.status;
            source = copy.source;
            target = copy.target;
        }
    }
}
