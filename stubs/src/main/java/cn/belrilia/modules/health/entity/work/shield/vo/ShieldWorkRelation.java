// Stand-in for cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield.vo;

import java.util.List;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import lombok.Data;

/** 危害因素类型与所需防护用品 */
@Data
public class ShieldWorkRelation implements java.io.Serializable {
    private Long dangerId;
    private String dangerName;
    private List<ProtectList> protects;
}
