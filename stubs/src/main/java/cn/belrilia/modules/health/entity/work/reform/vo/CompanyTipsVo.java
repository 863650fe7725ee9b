// Stand-in for cn.belrilia.modules.health.entity.work.reform.vo.CompanyTipsVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform.vo;

import lombok.Data;

/** 风险前瞻提示：date 首次预警日期（yyyy-MM-dd） */
@Data
public class CompanyTipsVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Byte riskType;
    private String name;
    private String date;
    private String tipsTime;
    private Long restTime;
}
