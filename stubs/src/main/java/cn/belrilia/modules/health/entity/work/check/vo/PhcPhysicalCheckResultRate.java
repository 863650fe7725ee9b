// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultRate, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.Data;

/** 某年体检异常率、正常率、其他率（百分数） */
@Data
public class PhcPhysicalCheckResultRate implements java.io.Serializable {
    private Integer checkYear;
    private Float abnormalRate;
    private Float normalRate;
    private Float otherRate;
}
