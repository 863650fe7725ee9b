// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckConfiredInfo, absent outside code: a health check whose results were told.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.Data;

/** 已告知的体检 */
@Data
public class PhcPhysicalCheckConfiredInfo implements java.io.Serializable {
    private Long id;
    private Long checkId;
    private Long cid;
    private String checkNo;
    private String checkName;
    private java.util.Date checkDate;
    private String checkTypeName;
}
