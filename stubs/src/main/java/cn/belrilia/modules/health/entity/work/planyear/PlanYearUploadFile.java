// Stand-in for cn.belrilia.modules.health.entity.work.planyear.PlanYearUploadFile, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear;

import lombok.Data;

/** 计划附件：type 1 计划，2 总结，5 防治经费 */
@Data
public class PlanYearUploadFile implements java.io.Serializable {
    private Long id;
    private Long planYearId;
    private Long fileId;
    private Byte type;
}
