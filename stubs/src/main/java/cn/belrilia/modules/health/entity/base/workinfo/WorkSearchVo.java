// Stand-in for cn.belrilia.modules.health.entity.base.workinfo.WorkSearchVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.workinfo;

import lombok.Data;

/** 岗位查询条件 */
@Data
public class WorkSearchVo implements java.io.Serializable {
    private Long cid;
    private Long orgId;
    private String workName;
    private String searchKey;
}
