/*
 * A mutable region record whose parentId points to another region's id, so a set of records forms
 * a hierarchy. The ids are boxed Long and may be null, so compare them with equals rather than ==.
 */
package com.daldelia.kekeyouli.models;

/**
 * 地区：id、名称和上级地区 id
 */
public class RegionInfo {
    private Long id;
    private String name;
    private Long parentId;

    public RegionInfo() {
    }

    public RegionInfo(Long id, String name, Long parentId) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
