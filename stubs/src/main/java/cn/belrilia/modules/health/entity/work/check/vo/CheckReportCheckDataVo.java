// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.CheckReportCheckDataVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.Data;

@Data
public class CheckReportCheckDataVo implements java.io.Serializable {
    private Integer clientType;
    private String companyCode;
    private Long cid;
    private Long staffCid;
}
