-- Warning scenes; warnobjtpl is the id of the template a scene refers to, enable '1' or '0'.
CREATE TABLE hrcs_warnscene (
    id BIGINT PRIMARY KEY,
    name VARCHAR(255),
    warnobjtpl BIGINT,
    enable CHAR(1)
);
