// Stand-in for cn.belrilia.services.hfi.api.entity.CheckSelectItem, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.entity;

import lombok.Data;

@Data
public class CheckSelectItem implements java.io.Serializable {
    private Integer itemId;
    private Long id;
    private Long checkId;
    private Long cid;
    private Long createBy;
    private java.time.LocalDateTime createDate;
    private Long updateBy;
    private java.time.LocalDateTime updateDate;
}
