// Stand-in for cn.belrilia.modules.health.pojo.CheckPlanReformItemVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.pojo;

import lombok.Data;

@Data
public class CheckPlanReformItemVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long itemId;
    private Long checkId;
    private String checkPoint;
    private String reformName;
}
