// Stand-in for cn.belrilia.modules.health.entity.work.reform.vo.ReformAcceptRecordEditVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform.vo;

import lombok.Data;

/** 整改及验收记录编辑 */
@Data
@lombok.EqualsAndHashCode(callSuper = true)
public class ReformAcceptRecordEditVo extends ReformAcceptRecordViewVo implements java.io.Serializable {
}
