// Stand-in for cn.belrilia.modules.health.entity.work.shield.ShieldSendRecordDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import java.util.Date;
import lombok.Data;

/** 领取记录明细（shieldName 存说明） */
@Data
public class ShieldSendRecordDetail implements java.io.Serializable {
    private Long id;
    private Long recordId;
    private Long shieldId;
    private String shieldTypeName;
    private String detailName;
    private String func;
    private String shieldName;
    private String model;
    private Integer fetchAmount;
    private Byte unit;
    private String unitName;
    private Boolean isFetch;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
