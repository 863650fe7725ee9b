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
    private String streetName;
}
