// Stand-in for cn.belrilia.modules.health.entity.base.material.vo.QueryMatterParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.material.vo;

import lombok.Data;

/** 物料清单查询：searchType 1 物料、2 产品、空为全部 */
@Data
public class QueryMatterParam implements java.io.Serializable {
    private Long cid;
    private Integer searchType;
}
