// Stand-in for cn.belrilia.fwgj.model.vo.company.CompanyGjOrjListVo, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.model.vo.company;

import lombok.Data;

/** 服务管家机构 */
@Data
public class CompanyGjOrjListVo implements java.io.Serializable {
    private Long id;
    private String name;
    private Long areaId;
    private String address;
    private String contactPhone;
}
