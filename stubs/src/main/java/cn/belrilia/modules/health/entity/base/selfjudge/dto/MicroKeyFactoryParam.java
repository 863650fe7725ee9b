// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.dto.MicroKeyFactoryParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge.dto;

import java.util.List;
import lombok.Data;

/** 小微企业关键要素查询 */
@Data
public class MicroKeyFactoryParam implements java.io.Serializable {
    private List<Long> cidList;
}
