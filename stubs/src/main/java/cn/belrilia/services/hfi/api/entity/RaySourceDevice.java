// Stand-in for cn.belrilia.services.hfi.api.entity.RaySourceDevice, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.entity;

import lombok.Data;

@Data
public class RaySourceDevice implements java.io.Serializable {
    private Long id;
    private Long checkId;
    private Long rowNum;
    private String checkPoint;
    private String factorName;
    private String checkValue;
    private Boolean isOver;
}
