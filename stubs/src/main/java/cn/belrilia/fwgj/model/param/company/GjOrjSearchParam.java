// Stand-in for cn.belrilia.fwgj.model.param.company.GjOrjSearchParam, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.model.param.company;

import lombok.Data;

/** 服务本企业地区的管家机构查询 */
@Data
public class GjOrjSearchParam implements java.io.Serializable {
    private Long cid;
    private Long areaId;
    private String name;
    private Integer page;
    private Integer rows;
}
