// Stand-in for cn.belrilia.modules.platform.model.AreaModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.platform.model;

import lombok.Data;

@Data
public class AreaModel implements java.io.Serializable {
    private Long id;
    private Long provinceId;
    private String name;
    private Long parentId;
    private Integer level;
    private String fullname;
    private Long areaId;
    private Long cityId;
    private Long streetId;
    /** 按层级填写的本级名称（1 省 2 市 3 区县 4 街道） */
    private String provinceName;
    private String cityName;
    private String areaName;
    private String streetName;
}
