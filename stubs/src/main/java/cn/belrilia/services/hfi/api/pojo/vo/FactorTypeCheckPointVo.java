// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.FactorTypeCheckPointVo, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.pojo.vo;

import lombok.Data;

/** 按因素类别的检测点数 */
@Data
public class FactorTypeCheckPointVo implements java.io.Serializable {
    private String factorType;
    private Integer pointNum;
    private Integer overPointNum;

    /** 检测点数（即 pointNum） */
    public Integer getCheckPoint() {
        return pointNum;
    }
}
