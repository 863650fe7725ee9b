// Stand-in for cn.belrilia.modules.health.vo.sys.dic.DicValueVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.sys.dic;

import lombok.Data;

@Data
public class DicValueVo implements java.io.Serializable {
    private String typeCode;
    private String value;
    private String valueLabel;
}
