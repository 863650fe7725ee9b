// Stand-in for cn.belrilia.modules.health.entity.work.shield.vo.ProtectQuery, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield.vo;

import java.util.List;
import lombok.Data;

/** 防护用品目录查询 */
@Data
public class ProtectQuery implements java.io.Serializable {
    private Long cid;
    private Long ruleId;
    private Integer type;
    private List<String> ppeIds;
    private String name;
}
