// Stand-in for cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialHistoryVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.vo;

import java.util.Date;
import lombok.Data;

/** 缺失材料审核记录 */
@Data
public class NewCompanyGuideLackMaterialHistoryVo implements java.io.Serializable {
    private Long id;
    private Long lackMaterialId;
    private Long cid;
    private Integer auditStatus;
    private String auditOpinion;
    private Long createBy;
    private Date createDate;
}
