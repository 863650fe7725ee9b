// Stand-in for cn.belrilia.modules.health.bind.model.SmsRequestParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bind.model;

import lombok.Data;

@Data
public class SmsRequestParam implements java.io.Serializable {
    private Integer type;
}
