// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcPhysicalStaffCheckInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import lombok.Data;

/** 员工体检信息 */
@Data
public class PhcPhysicalStaffCheckInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    /** 体检业务号 */
    private String businessId;
    /** 体检登记的单位名称 */
    private String companyName;
}
