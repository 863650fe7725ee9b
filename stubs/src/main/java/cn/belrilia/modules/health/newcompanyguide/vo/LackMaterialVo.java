// Stand-in for cn.belrilia.modules.health.newcompanyguide.vo.LackMaterialVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.vo;

import java.util.Date;
import lombok.Data;

/** 缺失材料上报：auditStatus 0 待审核 1 通过 2 驳回 */
@Data
public class LackMaterialVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String materialName;
    private String lackReason;
    private Integer auditStatus;
    private String auditOpinion;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
