// Stand-in for cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff.vo;

import lombok.Data;

/** 人员档案汇总行 */
@Data
public class StaffInfoArchiveVo implements java.io.Serializable {
    private Long staffId;
    private String realName;
    /** 个人档案号 */
    private String docNo;
    private Integer year;
}
