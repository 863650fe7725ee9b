// Stand-in for cn.belrilia.modules.health.pojo.information.InformationQueryParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.pojo.information;

import lombok.Data;

/** 文章查询条件 */
@Data
public class InformationQueryParam implements java.io.Serializable {
    private String title;
    private Integer status;
    private Integer page;
    private Integer rows;
}
