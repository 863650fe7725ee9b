// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.SelectPointVo, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.pojo.vo;

import lombok.Data;

@Data
public class SelectPointVo implements java.io.Serializable {
    private String checkPoint;
    private String factorNames;
    private Integer count;
}
