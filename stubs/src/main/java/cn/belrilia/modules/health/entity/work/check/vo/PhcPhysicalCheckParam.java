// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.Data;

/** 体检查询 */
@Data
public class PhcPhysicalCheckParam implements java.io.Serializable {
    private Long cid;
    private Integer checkYear;
    /** 体检记录 id */
    private Long checkId;
}
