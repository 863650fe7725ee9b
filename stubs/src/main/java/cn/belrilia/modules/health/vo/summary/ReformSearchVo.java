// Stand-in for cn.belrilia.modules.health.vo.summary.ReformSearchVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.summary;

import lombok.Data;
import lombok.experimental.Accessors;

/** 风险计数查询 */
@Data
@Accessors(chain = true)
public class ReformSearchVo implements java.io.Serializable {
    private Long cid;
    private Byte businessStatus;
}
