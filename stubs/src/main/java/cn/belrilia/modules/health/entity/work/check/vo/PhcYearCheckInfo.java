// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo, absent outside code: a company's yearly check query.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.Data;

/** 年度体检查询 */
@Data
public class PhcYearCheckInfo implements java.io.Serializable {
    private Long cid;
    private Integer year;
}
